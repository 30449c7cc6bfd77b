/*
 * Plain stand-in for a crash-reporting kit (a reporting service, not rebuilt here); it is handed
 * to a.a.a.a.c_2 and does nothing.
 */
package com.a.a;

public class a_2 {
}
