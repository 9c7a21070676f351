// Stand-in for the Baidu Map SDK (no registry serves it): a point of interest clicked on the
// map. The stand-in map shows no POIs, so none is ever handed out.
package com.baidu.mapapi.map;

public class MapPoi {
}
