// Stand-in for a small helper library: only its factory is used.
package com.a.a;

import android.content.Context;

public class a_2 {
    private a_2() {
    }

    public static a_2 b(Context context) {
        return new a_2();
    }
}
