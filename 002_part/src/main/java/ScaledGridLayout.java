/*
 * Grid layout that sizes each column to its widest member and each row to its tallest, instead of
 * giving every cell one size. At layout time it scales every preferred size by the ratio of the
 * container's actual size to its preferred size. Components fill the grid row by row. A positive
 * row count fixes the rows and derives the columns; otherwise the column count fixes the columns.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;

public class ScaledGridLayout extends GridLayout {
    /**
     * Sums the column widths and row heights, then adds the insets and one gap between each pair
     * of neighbours. For example, two columns of widths 50 and 80 with hgap 5 and no insets give a
     * width of 135.
     */
    public Dimension preferredLayoutSize(Container target) {
        synchronized (target.getTreeLock()) {
            Dimension dim = new Dimension(0, 0);
            Insets insets = target.getInsets();
            int nmembers = target.getComponentCount();
            int nrows = getRows();
            int ncols = getColumns();

            // Ceiling division: 7 members in 3 rows give (7+3-1)/3 = 3 columns.
            if (nrows > 0) {
                ncols = (nmembers + nrows - 1) / nrows;
            } else {
                nrows = (nmembers + ncols - 1) / ncols;
            }

            int[] w = new int[ncols];
            int[] h = new int[nrows];
            for (int i = 0; i < nmembers; i++) {
                int r = i / ncols;
                int c = i % ncols;
                Component comp = target.getComponent(i);
                Dimension d = comp.getPreferredSize();
                if (w[c] < d.width) {
                    w[c] = d.width;
                }
                if (h[r] < d.height) {
                    h[r] = d.height;
                }
            }
            for (int c = 0; c < ncols; c++) {
                dim.width += w[c];
            }
            for (int r = 0; r < nrows; r++) {
                dim.height += h[r];
            }

            dim.width +=
                insets.left + insets.right + (ncols - 1) * getHgap();
            dim.height +=
                insets.top + insets.bottom + (nrows - 1) * getVgap();
            return dim;
        }
    }

    /**
     * Does the same computation as preferredLayoutSize but uses each component's minimum size; it
     * also prints a line to standard error on every call.
     */
    public Dimension minimumLayoutSize(Container target) {
        System.err.println("minimumLayoutSize");
        synchronized (target.getTreeLock()) {
            Dimension dim = new Dimension(0, 0);
            Insets insets = target.getInsets();
            int nmembers = target.getComponentCount();
            int nrows = getRows();
            int ncols = getColumns();

            if (nrows > 0) {
                ncols = (nmembers + nrows - 1) / nrows;
            } else {
                nrows = (nmembers + ncols - 1) / ncols;
            }

            int[] w = new int[ncols];
            int[] h = new int[nrows];
            for (int i = 0; i < nmembers; i++) {
                int r = i / ncols;
                int c = i % ncols;
                Component comp = target.getComponent(i);
                Dimension d = comp.getMinimumSize();
                if (w[c] < d.width) {
                    w[c] = d.width;
                }
                if (h[r] < d.height) {
                    h[r] = d.height;
                }
            }
            for (int c = 0; c < ncols; c++) {
                dim.width += w[c];
            }
            for (int r = 0; r < nrows; r++) {
                dim.height += h[r];
            }
            dim.width +=
                insets.left + insets.right + (ncols - 1) * getHgap();
            dim.height +=
                insets.top + insets.bottom + (nrows - 1) * getVgap();
            return dim;
        }
    }

    /**
     * Places components at cumulative positions from the top-left inset, column by column; each
     * cell gets the scaled maximum of its column's width and its row's height.
     */
    public void layoutContainer(Container parent) {
        synchronized (parent.getTreeLock()) {
            Insets insets = parent.getInsets();
            int ncomponents = parent.getComponentCount();
            int nrows = getRows();
            int ncols = getColumns();

            // Returns early for an empty container, so no grid arrays are built.
            if (ncomponents == 0) {
                return;
            }
            if (nrows > 0) {
                ncols = (ncomponents + nrows - 1) / nrows;
            } else {
                nrows = (ncomponents + ncols - 1) / ncols;
            }
            int hgap = getHgap();
            int vgap = getVgap();

            //scaling factor
            Dimension pd = preferredLayoutSize(parent);

            // The ratios are per axis: a container 300 wide with a preferred width of 200 gives sw
            // 1.5, so a 40-pixel preferred width becomes 60.
            double sw = (1.0 * parent.getWidth()) / pd.width;
            double sh = (1.0 * parent.getHeight()) / pd.height;

            int[] w = new int[ncols];
            int[] h = new int[nrows];
            for (int i = 0; i < ncomponents; i++) {
                int r = i / ncols;
                int c = i % ncols;
                Component comp = parent.getComponent(i);
                Dimension d = comp.getPreferredSize();
                // The cast truncates, so scaled sizes round down and the laid-out grid can fall a
                // few pixels short of the container.
                d.width = (int) (sw * d.width);
                d.height = (int) (sh * d.height);

                if (w[c] < d.width) {
                    w[c] = d.width;
                }
                if (h[r] < d.height) {
                    h[r] = d.height;
                }
            }
            for (int c = 0, x = insets.left; c < ncols; c++) {
                for (int r = 0, y = insets.top; r < nrows; r++) {
                    // Index r*ncols+c matches the row-major fill order used to size the arrays;
                    // cells past the last component stay empty.
                    int i = r * ncols + c;
                    if (i < ncomponents) {
                        parent.getComponent(i).setBounds(x, y, w[c], h[r]);
                    }
                    y += h[r] + vgap;
                }
                x += w[c] + hgap;
            }
        }
    }

    /**
     * The gaps are passed to GridLayout, and this class reads them back through its getters.
     */
    public ScaledGridLayout(int rows, int cols, int hgap, int vgap) {
        super(rows, cols, hgap, vgap);
    }

    public ScaledGridLayout(int rows, int cols) {
        this(rows, cols, 0, 0);
    }

    /**
     * The default is one row, so every component goes into a single row.
     */
    public ScaledGridLayout() {
        this(1, 0, 0, 0);
    }
}
