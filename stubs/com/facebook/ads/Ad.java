// Stand-in for Facebook Audience Network's Ad (no ad network is reached here): a marker interface.
package com.facebook.ads;

public interface Ad {
}
