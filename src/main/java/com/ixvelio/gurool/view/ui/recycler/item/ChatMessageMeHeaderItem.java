/*
 * Declares an empty class that extends nothing and has no members.
 */
package com.ixvelio.gurool.view.ui.recycler.item;

public class ChatMessageMeHeaderItem {
}
