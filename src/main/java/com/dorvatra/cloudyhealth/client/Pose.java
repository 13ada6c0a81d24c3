/*
 * Holds an immutable hand transform and, through Track, a keyframed timeline of such transforms.
 * Track keeps parallel arrays of times and poses, finds the segment that contains a progress
 * value, smooths the fraction with smoothstep and blends the two neighbouring poses with lerp.
 */
package com.dorvatra.cloudyhealth.client;

import net.minecraft.util.Mth;

/** A hand transform (translation, euler rotation, uniform scale) with keyframe sampling. */
public record Pose(float x, float y, float z, float rx, float ry, float rz, float scale) {

    public Pose(float x, float y, float z, float rx, float ry, float rz) {
        this(x, y, z, rx, ry, rz, 1f);
    }

    /**
     * Blends all seven components; t 0 gives this pose's values and t 1 gives those of to.
     */
    public Pose lerp(Pose to, float t) {
        return new Pose(Mth.lerp(t, x, to.x), Mth.lerp(t, y, to.y), Mth.lerp(t, z, to.z),
                Mth.lerp(t, rx, to.rx), Mth.lerp(t, ry, to.ry), Mth.lerp(t, rz, to.rz),
                Mth.lerp(t, scale, to.scale));
    }

    /**
     * Shifts only the translation; rotation and scale are kept.
     */
    public Pose plus(float px, float py, float pz) {
        return new Pose(x + px, y + py, z + pz, rx, ry, rz, scale);
    }

    /** A timeline of poses over progress, sampled with smoothstep easing. */
    public static class Track {

        private final float[] times;
        private final Pose[] poses;

        private Track(float[] times, Pose[] poses) {
            this.times = times;
            this.poses = poses;
        }

        /** {@code time, pose} pairs in ascending time order. */
        public static Track of(Object... keys) {
            // Integer division drops a trailing unpaired key.
            float[] times = new float[keys.length / 2];
            Pose[] poses = new Pose[keys.length / 2];
            for (int i = 0; i < times.length; i++) {
                times[i] = ((Number) keys[i * 2]).floatValue();
                poses[i] = (Pose) keys[i * 2 + 1];
            }
            return new Track(times, poses);
        }

        /**
         * Needs at least one key. Values at or below the first time return the first pose, and
         * values past the last return the last. Example: keys 0.4 and 0.6 with progress 0.45 give
         * t 0.25, eased 0.15625.
         */
        public Pose sample(float progress) {
            if (progress <= times[0]) return poses[0];
            for (int i = 1; i < times.length; i++) {
                if (progress <= times[i]) {
                    float t = (progress - times[i - 1]) / (times[i] - times[i - 1]);
                    float eased = t * t * (3 - 2 * t);
                    return poses[i - 1].lerp(poses[i], eased);
                }
            }
            return poses[poses.length - 1];
        }
    }
}
