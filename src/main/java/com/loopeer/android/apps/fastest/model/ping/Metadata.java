/*
 * Has no fields, so Gson ignores every key of the metadata object and yields an empty instance.
 */
package com.loopeer.android.apps.fastest.model.ping;

public class Metadata {
}
