/*
 * Checks that GlobalLibraryVersionRegistrar reports the running Kotlin runtime version as its SDK
 * version.
 */
package com.google.firebase.platforminfo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GlobalLibraryVersionRegistrarTest {

    @Test
    public void sdkVersionIsTheKotlinRuntimeVersion() {
        assertEquals(kotlin.KotlinVersion.CURRENT.toString(), GlobalLibraryVersionRegistrar.getSdkVersion());
    }
}
