package abannotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The settings key of an experiment or config class (or of one of its fields), and which kind of
 * experiment it is; read by the experiment readers through reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD, ElementType.METHOD})
public @interface ConfigKey {
    String value() default "";

    boolean launchExperiment() default false;

    boolean clientExperiment() default false;

    boolean hybridExperiment() default false;
}
