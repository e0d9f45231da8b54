/*
 * Declares one operation: turn a resource and its options into a resulting resource.
 */
package app.image.transform;

import com.bumptech.glide.load.engine.Resource;

import option.Options;

public interface Transformation {

  Resource transform(Resource resource, Options options);
}
