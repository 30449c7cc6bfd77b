/*
 * Plain stand-in for the crash-reporting core kit (a reporting service, not rebuilt here); it is
 * handed to a.a.a.a.c_2 and does nothing.
 */
package com.a.a.a;

public class a_2 {
}
