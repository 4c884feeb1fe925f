package render;

/** The rendering source that a scheduler is created for, beside the frames it schedules. */
public interface ComplaintSource {
}
