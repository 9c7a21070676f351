/*
 * Kind tags for drawing elements: rectangles use one, dashed rectangles use two and text uses
 * three.
 */
package elvetec.Zhenfang.Draw;

enum ElementType {
	one, two, three
}
