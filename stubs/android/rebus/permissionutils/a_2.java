// Stand-in for the permission helper library's ask-again callback.
package rebus.permissionutils;

public interface a_2 {
    void a(a_3 response);

    /** The user's answer: true requests again, false delivers the results. */
    interface a_3 {
        void a(boolean askAgain);
    }
}
