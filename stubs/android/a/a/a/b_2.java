// Stand-in for the rate-dialog library's listener for ratings at or above the upper bound.
package a.a.a;

public interface b_2 {
    void b_(int stars);
}
