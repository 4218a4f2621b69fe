/*
 * Holds the inputs for one audio track's processing chain and assembles them when invoke runs. The
 * constructor only stores references, and each invoke call creates new step objects for the AUDIO
 * item. The source's own track format feeds the format step, while the separately supplied format
 * goes to the encoder step. The chain goes from Pipelines.start through successive then calls, and
 * the last result is returned as an Object.
 */
package unnamed;


import android.media.MediaFormat;

public final class AudioFormatPipeline extends LambdaBase implements ZeroArgFunction {
    public final DelegatingMediaSource audioSource;
    public final TrackTransform transformer;
    /**
     * Used only by the encoder step, together with encoder and format.
     */
    public final LruCache2 encoderSettings;
    public final ArrayPool encoder;
    /**
     * Passed to the encoder step, and kept apart from the track format that invoke reads from the
     * source.
     */
    public final MediaFormat format;
    public final LifecycleHelper sink;
    /**
     * Given to the callback step at the end of the chain.
     */
    public final TranslationCallback clock;

    public AudioFormatPipeline(final DelegatingMediaSource audioSource, final TrackTransform transformer, final LruCache2 encoderSettings, final ArrayPool encoder, final MediaFormat format, final LifecycleHelper sink, final TranslationCallback clock) {
        super(0);
        this.audioSource = audioSource;
        this.transformer = transformer;
        this.encoderSettings = encoderSettings;
        this.encoder = encoder;
        this.format = format;
        this.sink = sink;
        this.clock = clock;
    }

    /**
     * Builds the audio track's steps in order: source, format, transform, encoder, sink and
     * callback. Each step consumes the previous one's output, so reordering changes the data flow.
     */
    @Override
    public final Object invoke() {
        // The same AUDIO item selects the track for the source, transform, sink and callback
        // steps.
        MediaItem audio = MediaItem.AUDIO;
        DelegatingMediaSource audioSource = this.audioSource;
        SourceStep sourceStep = new SourceStep(audioSource, audio);
        Object formatCompanion = FormatStep.Companion;
        MediaFormat trackFormat = audioSource.getFormat(audio);
        // Throws if the source has no format for the audio track, before any step is chained.
        Preconditions3.checkNotNull(trackFormat);
        PipelineChain chain = Pipelines.start(sourceStep, new FormatStep(trackFormat));
        TrackTransform transformer = this.transformer;
        PipelineChain chain1 = chain.then(new TransformStep(audio, transformer));
        Object encoderCompanion = EncoderStep.Companion;
        LruCache2 encoderSettings = this.encoderSettings;
        ArrayPool encoder = this.encoder;
        MediaFormat format = this.format;
        PipelineChain chain2 = chain1.then(new EncoderStep(encoderSettings, encoder, format));
        Object sinkCompanion = SinkStep.Companion;
        LifecycleHelper sink = this.sink;
        PipelineChain chain3 = chain2.then(new SinkStep(sink, audio));
        TranslationCallback clock = this.clock;
        // The result of the last then call is what invoke returns.
        return chain3.then(new CallbackStep(clock, audio));
    }
}
