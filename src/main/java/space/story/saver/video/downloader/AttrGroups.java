/*
 * Holds five fixed arrays of integer attribute resource ids, named groups A to E, as public static
 * constants that other code reads directly.
 */
package space.story.saver.video.downloader;

// Attribute resource id arrays
public abstract class AttrGroups {

    /**
     * In order, the groups hold 4, 20, 10, 7 and 6 ids.
     */
    public static final int[] attrsGroupA = {2130968640, 2130968641, 2130969124, 2130969235};
    public static final int[] attrsGroupB = {2130968685, 2130968688, 2130968956, 2130968995, 2130969125, 2130969187, 2130969413,
            2130969414, 2130969415, 2130969416, 2130969529, 2130969530, 2130969541, 2130969542, 2130969657, 2130969697,
            2130969698, 2130969699, 2130969700, 2130969830};
    public static final int[] attrsGroupC = {2130969851, 2130969852, 2130969853, 2130969854, 2130969855, 2130969856, 2130969857,
            2130969858, 2130969859, 2130969860};
    public static final int[] attrsGroupD = {2130969007, 2130969008, 2130969009, 2130969291, 2130969894, 2130969895, 2130969896};
    public static final int[] attrsGroupE = {2130970095, 2130970096, 2130970097, 2130970098, 2130970099, 2130970100};
}
