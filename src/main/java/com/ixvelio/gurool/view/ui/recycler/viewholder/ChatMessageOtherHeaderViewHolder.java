/*
 * Declares an empty type with no fields, methods or superclass of its own beyond Object.
 */
package com.ixvelio.gurool.view.ui.recycler.viewholder;

public class ChatMessageOtherHeaderViewHolder {
}
