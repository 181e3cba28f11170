/*
 * Stand-in for the lucky-wheel library's slice, which no registry here serves: its label and colour.
 */
package rubikstudio.library.model;

public class LuckyItem {
    public String topText;
    public int color;
}
