// Stand-in for Google's ad view, which is not rebuilt here: MainActivity only declares a field
// of this type.
package com.google.android.gms.ads;

public class AdView {
}
