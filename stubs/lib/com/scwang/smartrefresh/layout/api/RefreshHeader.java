// Stand-in for the unserved pull-to-refresh library (1.x API): the header type named in
// onHeaderMoving. The stand-in layout draws no header of its own and passes null.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
