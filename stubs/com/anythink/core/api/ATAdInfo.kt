// Stand-in for the ad SDK's ad info.
package com.anythink.core.api

class ATAdInfo
