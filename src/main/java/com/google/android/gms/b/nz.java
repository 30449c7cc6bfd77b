/*
 * Immutable holder of four flags, two strings and two Long values, read through getters whose
 * letters run one step behind the field letters. The private constructor is called only from the
 * nested builder, whose a() sets every flag to false and every object to null. The shared constant
 * a therefore carries exactly those defaults.
 */
package com.google.android.gms.b;

import android.support.annotation.Nullable;

public final class nz implements com.google.android.gms.common.api.a_2.a_3.d {

    public static final nz a = new a_2().a();

    private final boolean b;

    private final boolean c;

    private final String d;

    private final boolean e;

    private final boolean g;

    private final String f;

    private final Long h;

    private final Long i;

    /**
     * The parameters follow getter order: the fifth is the String kept in f and the sixth is the
     * boolean kept in g. The fields declare g before f, but assignment by name keeps the two
     * apart.
     */
    private nz(
            boolean b, boolean c, String d, boolean e, String f,
            boolean g, Long h, Long i) {
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.g = g;
        this.f = f;
        this.h = h;
        this.i = i;
    }

    public boolean a() {
        return b;
    }

    public boolean b() {
        return c;
    }

    public String c() {
        return d;
    }

    public boolean d() {
        return e;
    }

    @Nullable
    public String e() {
        return f;
    }

    public boolean f() {
        return g;
    }

    @Nullable
    public Long g() {
        return h;
    }

    @Nullable
    public Long h() {
        return i;
    }

    public static final class a_2 {
        public nz a() {
            return new nz(false, false, null, false, null, false, null, null);
        }
    }
}
