// Stand-in for com.futuremind.recyclerviewfastscroll.SectionTitleProvider (library not usable with the
// support RecyclerView): an adapter that names the section of a row for the FastScroller's bubble.
package com.futuremind.recyclerviewfastscroll;

public interface SectionTitleProvider {
    String getSectionTitle(int position);
}
