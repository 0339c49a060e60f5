// Stand-in for IndexableRecyclerView's IndexableEntity (me.yokeyword.indexablerv.IndexableEntity):
// an entry of an IndexableAdapter, indexed and sorted by the text it names.
package me.yokeyword.indexablerv;

public interface IndexableEntity {

    /**
     * The text the entry is indexed by (for a Chinese name, its pinyin initial is the index).
     */
    String getFieldIndexBy();
}
