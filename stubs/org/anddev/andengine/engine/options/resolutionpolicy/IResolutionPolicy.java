/* Stand-in for AndEngine (not the real engine): nothing is rendered, so a policy only names a ratio. */
package org.anddev.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
