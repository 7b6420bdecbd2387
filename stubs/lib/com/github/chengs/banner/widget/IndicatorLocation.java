// Stand-in for the unserved banner library: where a loop layout's page indicator would sit.
package com.github.chengs.banner.widget;

public enum IndicatorLocation {
    Center
}
