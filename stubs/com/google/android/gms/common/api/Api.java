// Stand-in for Google Play services: only the members this app calls.
package com.google.android.gms.common.api;

/** The handle of an API that a GoogleApiClient is built for. */
public final class Api {
}
