/*
 * Stand-in for the GDT ad SDK's answer to whether a loaded ad may still be shown.
 */
package com.qq.e.comm.util;

public enum VideoAdValidity {
    VALID,
    OVERDUE
}
