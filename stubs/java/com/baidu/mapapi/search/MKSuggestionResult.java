// Stand-in for the Baidu Map SDK (no registry serves it): a result type of a search the app
// never starts, so the stand-in never hands one out.
package com.baidu.mapapi.search;

public class MKSuggestionResult {
}
