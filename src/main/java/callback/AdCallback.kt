// The app's ad callback (ad.AdCallback) by the name the ad manager imports.
package callback

typealias AdCallback = ad.AdCallback
