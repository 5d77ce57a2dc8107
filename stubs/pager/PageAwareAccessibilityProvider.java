// Stands for ViewPager2's private PageAwareAccessibilityProvider (it reaches its outer pager).
package pager;

public class PageAwareAccessibilityProvider {
    public Object viewPager;
}
