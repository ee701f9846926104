package com.selbedex.ioad;

/**
 * Platform-wide init parameters. The app sets none yet.
 */
public class IOAdParams {
}
