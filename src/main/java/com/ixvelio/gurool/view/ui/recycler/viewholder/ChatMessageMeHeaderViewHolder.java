/*
 * Declares an empty class with no fields, no constructor logic and no base class.
 */
package com.ixvelio.gurool.view.ui.recycler.viewholder;

public class ChatMessageMeHeaderViewHolder {
}
