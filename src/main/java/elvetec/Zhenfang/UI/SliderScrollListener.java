/*
 * Callbacks from CustomVerSliderLayer as its panel reaches or leaves its end positions.
 */
package elvetec.Zhenfang.UI;

public interface SliderScrollListener 
{
	public void onTopStateChanged(boolean scrolltoTop);
	
	public void onBottomStateChanged(boolean scrolltoBottom);
}
