// Stand-in for the unserved pull-to-refresh library (1.x API): the layout as its listeners receive it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
