// Stand-in for the rate-dialog library's listener for ratings below the upper bound.
package a.a.a;

public interface d_2 {
    void a(int stars);
}
