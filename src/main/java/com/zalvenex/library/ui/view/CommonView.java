package com.zalvenex.library.ui.view;

/**
 * @category 通用view
 */

public class CommonView {
}
