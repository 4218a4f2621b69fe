package unnamed;

import android.opengl.Matrix;

/**
 * Менеджер кватернионной ориентации
 *
 * Особенности:
 * - Медленная адаптивная подстройка текущей ориентации к опорной
 * - Сферическая интерполяция между ориентациями
 */
public final class QuaternionOrientationManager {

    // Настройки сглаживания
    public float smoothing = 0.05f;

    // Время последнего обновления и состояние
    public long lastTimestampNanos = 0;
    /**
     * Only read by toString, which prints the stability value when this is true.
     */
    public boolean initialized = false;

    // Матрицы
    public final float[] rotationMatrix = new float[16];
    public final float[] displayMatrix = new float[16];
    public final float[] rawMatrix = new float[9];
    public final float[] remappedMatrix = new float[9];

    public final float[] orientationAngles = new float[3];

    /**
     * current is the target. slerpStep moves smoothed toward it and never
     * writes it.
     */
    public Quaternion current = new Quaternion();
    /** The sample before current; the game-rotation path turns smoothed by the step between them. */
    public Quaternion previous = new Quaternion();
    public Quaternion smoothed = new Quaternion();
    public Quaternion screenRotation = new Quaternion();

    /**
     * Seeds both 4x4 matrices from current. Each matrix gets its own copy of m.
     */
    public QuaternionOrientationManager() {
        // Единичная матрица, в которую записывается поворот опорного кватерниона
        float[] m = new float[16];
        Matrix.setIdentityM(m, 0);
        float qx = current.x;
        float qy = current.y;
        float qz = current.z;
        float qw = current.w;

        // Doubling the components lets each matrix term be one product. For example, tyy + tzz =
        // 2y² + 2z².
        float tx = 2 * qx;
        float ty = 2 * qy;
        float tz = 2 * qz;
        float twx = tx * qw;
        float twy = ty * qw;
        float twz = tz * qw;
        float txx = tx * qx;
        float txy = ty * qx;
        float txz = tz * qx;
        float tyy = ty * qy;
        float tyz = tz * qy;
        float tzz = tz * qz;

        // Only entries 0-2, 4-6 and 8-10 are written. Indices 3, 7 and 11-15 keep the values from
        // setIdentityM.
        m[0] = 1 - (tyy + tzz);
        m[1] = txy - twz;
        m[2] = txz + twy;
        m[4] = txy + twz;
        m[5] = 1 - (txx + tzz);
        m[6] = tyz - twx;
        m[8] = txz - twy;
        m[9] = tyz + twx;
        m[10] = 1 - (txx + tyy);

        System.arraycopy(m, 0, rotationMatrix, 0, 16);
        System.arraycopy(m, 0, displayMatrix, 0, 16);
    }

    /**
     * Создает Quaternion из матрицы поворота 3x3
     *
     * @param rotationMatrix матрица поворота 3x3 в виде массива из 9 float
     * @return Quaternion, соответствующий данной матрице
     */
    public static Quaternion fromRotationMatrix(float[] rotationMatrix) {
        // A shorter array yields a default Quaternion. A null array throws NullPointerException.
        if (rotationMatrix.length < 9) {
            return new Quaternion(); // Некорректный размер матрицы
        }

        // Используем алгоритм извлечения кватерниона из матрицы поворота
        float trace = rotationMatrix[0] + rotationMatrix[4] + rotationMatrix[8];

        float w;
        float x;
        float y;
        float z;

        // Expects a row-major 3x3 (index = row*3 + col). Each branch divides by an s built from
        // the largest of the trace and the diagonal entries, which keeps s away from zero. For the
        // identity matrix, trace 3 gives s = 4, w = 1 and x = y = z = 0.
        if (trace > 0) {
            float s = (float) Math.sqrt(trace + 1.0f) * 2f; // s = 4 * qw
            w = 0.25f * s;
            x = (rotationMatrix[7] - rotationMatrix[5]) / s;
            y = (rotationMatrix[2] - rotationMatrix[6]) / s;
            z = (rotationMatrix[3] - rotationMatrix[1]) / s;
        } else {
            if (rotationMatrix[0] > rotationMatrix[4] && rotationMatrix[0] > rotationMatrix[8]) {
                float s = (float) Math.sqrt(1.0f + rotationMatrix[0] - rotationMatrix[4] - rotationMatrix[8]) * 2f; // s = 4 * qx
                w = (rotationMatrix[7] - rotationMatrix[5]) / s;
                x = 0.25f * s;
                y = (rotationMatrix[1] + rotationMatrix[3]) / s;
                z = (rotationMatrix[2] + rotationMatrix[6]) / s;
            } else if (rotationMatrix[4] > rotationMatrix[8]) {
                float s = (float) Math.sqrt(1.0f + rotationMatrix[4] - rotationMatrix[0] - rotationMatrix[8]) * 2f; // s = 4 * qy
                w = (rotationMatrix[2] - rotationMatrix[6]) / s;
                x = (rotationMatrix[1] + rotationMatrix[3]) / s;
                y = 0.25f * s;
                z = (rotationMatrix[5] + rotationMatrix[7]) / s;
            } else {
                float s = (float) Math.sqrt(1.0f + rotationMatrix[8] - rotationMatrix[0] - rotationMatrix[4]) * 2f; // s = 4 * qz
                w = (rotationMatrix[3] - rotationMatrix[1]) / s;
                x = (rotationMatrix[2] + rotationMatrix[6]) / s;
                y = (rotationMatrix[5] + rotationMatrix[7]) / s;
                z = 0.25f * s;
            }
        }

        // The result is not renormalized, so a non-orthonormal matrix gives a non-unit quaternion.
        return new Quaternion(x, y, z, w);
    }

    /**
     * Основное обновление - медленная адаптивная подстройка текущей ориентации к опорной
     * <p>
     * Параметры настройки:
     * - smoothing: доля шага, которая не применяется за одно обновление
     * - dampingFactor: 15.0 при быстром вращении, иначе 5.0
     */
    public final void slerpStep() {
        // On the first call lastTimestampNanos is 0, so deltaTime spans the whole nanoTime value and
        // the blend factor clamps to 1.
        long currentTimeNanos = System.nanoTime();
        double deltaTime = (currentTimeNanos - lastTimestampNanos) / 1_000_000_000.0;
        lastTimestampNanos = currentTimeNanos;

        // 1. Вычисляем текущую скорость вращения для адаптивного сглаживания
        Quaternion q1 = smoothed;
        Quaternion q2 = current;
        float dot = q1.x * q2.x + q1.y * q2.y + q1.z * q2.z + q1.w * q2.w;
        // abs(dot) is used because q and -q are the same rotation. 2*acos gives the angle in
        // radians, which is then divided by seconds. Equal timestamps make deltaTime 0: the result
        // is then infinite (damping 15) or NaN, and NaN fails > 0.1, which selects 5.0.
        float rotationSpeed = (float) Math.acos(Math.min(1.0f, Math.abs(dot))) * 2f / (float) deltaTime;

        // 2. Адаптивное демпфирование на основе скорости вращения
        double dampingFactor = rotationSpeed > 0.1f ? 15.0 : 5.0;

        // 3. Временное демпфирование для независимости от времени
        double adaptiveBlendFactor = Math.min(1.0, Math.max(0.1, dampingFactor * deltaTime));  // Ограничиваем минимальный шаг

        // 4. Комбинируем базовое сглаживание с адаптивным фактором
        double finalBlendFactor = (1.0 - smoothing) * adaptiveBlendFactor;

        // 5. Плавная интерполяция к целевому положению
        Quaternion from = smoothed;
        Quaternion to = current;
        // With smoothing 0.05 at deltaTime ≈ 0.0167, damping 5 gives 0.083, raised to the 0.1
        // floor, so t = 0.095. Damping 15 gives 0.25, so t ≈ 0.2375. A smoothing of 1 or more
        // makes t ≤ 0 and leaves the orientation unchanged.
        float t = (float) finalBlendFactor;
        // t ≤ 0 keeps smoothed, and t ≥ 1 jumps straight to the target.
        if (!(t <= 0.0f)) {
            if (!(t >= 1.0f)) {
                float cosAngle = from.x * to.x + from.y * to.y + from.z * to.z + from.w * to.w;
                // Выбираем кратчайший путь
                if (cosAngle < 0.0f) {
                    // The negated target is the same rotation, and using it makes the
                    // interpolation take the shorter arc.
                    to = new Quaternion(-to.x, -to.y, -to.z, -to.w);
                    cosAngle = -cosAngle;
                }
                // Above 0.99 the angle is under about 8 degrees, where sin(angle) is small.
                // Normalized lerp avoids dividing by it.
                if (cosAngle > 0.99f) {
                    // Почти совпадающие ориентации: линейная интерполяция с нормализацией
                    float x = MathUtils.lerp(to.x, from.x, t, from.x);
                    float y = MathUtils.lerp(to.y, from.y, t, from.y);
                    float z = MathUtils.lerp(to.z, from.z, t, from.z);
                    float w = MathUtils.lerp(to.w, from.w, t, from.w);
                    float length = (float) Math.sqrt(x * x + y * y + z * z + w * w);
                    // A zero-length sum is left as is rather than divided by zero.
                    if (length > 0.0f) {
                        x /= length;
                        y /= length;
                        z /= length;
                        w /= length;
                    }
                    to = new Quaternion(x, y, z, w);
                    from = to;
                } else if (!(t <= 0.0f)) {
                    if (!(t >= 1.0f)) {
                        float cosHalf = from.x * to.x + from.y * to.y + from.z * to.z + from.w * to.w;
                        if (cosHalf < 0.0f) {
                            to = new Quaternion(-to.x, -to.y, -to.z, -to.w);
                            cosHalf = -cosHalf;
                        }
                        // This is reached only with cosHalf ≤ 0.99, so lerp covers 0.95 to 0.99
                        // and slerp covers the rest.
                        if (cosHalf > 0.95f) {
                            from = new Quaternion(
                                    MathUtils.lerp(to.x, from.x, t, from.x),
                                    MathUtils.lerp(to.y, from.y, t, from.y),
                                    MathUtils.lerp(to.z, from.z, t, from.z),
                                    MathUtils.lerp(to.w, from.w, t, from.w));
                            from.normalize();
                        } else {
                            // cosHalf ≤ 0.95 here, so angle ≥ about 0.318 rad and sinAngle stays
                            // above about 0.31. For example, angle π/2 with t 0.5 gives both
                            // weights 0.707.
                            float angle = (float) Math.acos(Math.min(1.0f, cosHalf));
                            float sinAngle = (float) Math.sin(angle);
                            float fromWeight = (float) Math.sin((1.0f - t) * angle) / sinAngle;
                            float toWeight = (float) Math.sin(t * angle) / sinAngle;
                            from = new Quaternion(
                                    to.x * toWeight + from.x * fromWeight,
                                    to.y * toWeight + from.y * fromWeight,
                                    to.z * toWeight + from.z * fromWeight,
                                    toWeight * to.w + fromWeight * from.w);
                        }
                    } else {
                        from = to;
                    }
                }
            } else {
                from = to;
            }
        }
        // When t ≥ 1, smoothed becomes the same object as current, so a
        // change to one shows in the other.
        smoothed = from;
    }

    /**
     * Получить текущие углы ориентации (для совместимости)
     */
    public final float[] getOrientationAngles() {
        // Получаем матрицу поворота 3x3 из текущего кватерниона
        float qx = smoothed.x;
        float qy = smoothed.y;
        float qz = smoothed.z;
        float qw = smoothed.w;

        float tx = 2 * qx;
        float ty = 2 * qy;
        float tz = 2 * qz;
        float twx = tx * qw;
        float twy = ty * qw;
        float twz = tz * qw;
        float txx = tx * qx;
        float txy = ty * qx;
        float txz = tz * qx;
        float tyy = ty * qy;
        float tyz = tz * qy;
        float tzz = tz * qz;

        float[] rotMatrix = new float[9];
        rotMatrix[0] = 1 - (tyy + tzz);
        rotMatrix[1] = txy - twz;
        rotMatrix[2] = txz + twy;
        rotMatrix[3] = txy + twz;
        rotMatrix[4] = 1 - (txx + tzz);
        rotMatrix[5] = tyz - twx;
        rotMatrix[6] = txz - twy;
        rotMatrix[7] = tyz + twx;
        rotMatrix[8] = 1 - (txx + tyy);

        // Вектор гравитации в мировой системе координат
        float[] gravityVector = new float[]{0f, 0f, -1f};

        // Проекция гравитации в систему координат устройства
        float[] projectedGravity = new float[3];
        projectedGravity[0] = rotMatrix[0] * gravityVector[0] + rotMatrix[1] * gravityVector[1] + rotMatrix[2] * gravityVector[2];
        projectedGravity[1] = rotMatrix[3] * gravityVector[0] + rotMatrix[4] * gravityVector[1] + rotMatrix[5] * gravityVector[2];
        projectedGravity[2] = rotMatrix[6] * gravityVector[0] + rotMatrix[7] * gravityVector[1] + rotMatrix[8] * gravityVector[2];

        // Результат заменяется инвертированным третьим столбцом матрицы поворота
        projectedGravity[0] = -rotMatrix[2];
        projectedGravity[1] = -rotMatrix[5];
        projectedGravity[2] = -rotMatrix[8];

        // atan2 gives (-180, 180] in degrees. Only roll is shifted into [0, 360); azimuth keeps
        // its sign.
        float roll = (float) Math.atan2(projectedGravity[0], projectedGravity[1]);
        float pitch = (float) Math.atan2(projectedGravity[2], (float) Math.sqrt(projectedGravity[0] * projectedGravity[0] + projectedGravity[1] * projectedGravity[1]));
        float azimuth = (float) Math.atan2(rotMatrix[6], rotMatrix[3]);

        // Преобразование углов из радиан в градусы
        float degRoll = (float) Math.toDegrees(roll);
        float degPitch = (float) Math.toDegrees(pitch);
        float degAzimuth = (float) Math.toDegrees(azimuth);

        // Приведение угла крена в диапазон [0, 360)
        if (degRoll < 0) {
            degRoll += 360f;
        }

        // Ограничение тангажа в диапазон [-90, 90]
        degPitch = Math.max(-90f, Math.min(90f, degPitch));

        // Сохраняем результат в общий массив (x: roll, y: pitch, z: azimuth)
        orientationAngles[0] = degRoll;   // roll
        orientationAngles[1] = degPitch;  // pitch
        orientationAngles[2] = degAzimuth; // azimuth

        // Returns a copy. The field itself is overwritten on every call.
        return orientationAngles.clone();
    }

    /**
     * Получить отладочную информацию
     */
    @Override
    public final String toString() {
        // stability is the |dot| of current and screenRotation, which is 1 when they
        // match. The last argument is the int 0 because %d rejects a float.
        return String.format(
                "QuaternionOrientationManager[initialized=%b, smoothing=%.2f, stability=%.2f, screenRotation=%d]",
                initialized,
                smoothing,
                initialized ? Math.abs(current.x * screenRotation.x
                        + current.y * screenRotation.y
                        + current.z * screenRotation.z
                        + current.w * screenRotation.w) : 0f,
                0
        );
    }
}
