// Stand-in for the unserved banner library: how a loop layout marks its pages. Empty draws no
// page indicator.
package com.github.chengs.banner.widget;

public enum LoopStyle {
    Empty
}
