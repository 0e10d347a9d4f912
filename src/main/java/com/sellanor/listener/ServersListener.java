/*
 * Receives a list of server objects together with a JSON string.
 */
package com.sellanor.listener;

import java.util.List;

public interface ServersListener {

	public void result(List<Object> servers, String json);

}
