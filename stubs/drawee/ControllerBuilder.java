// Stands for Fresco's PipelineDraweeControllerBuilder with its private image pipeline field.
package drawee;

import com.facebook.imagepipeline.core.ImagePipeline;

public class ControllerBuilder {
    public ImagePipeline imagePipeline;
}
