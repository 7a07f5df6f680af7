/*
 * Declares a class that is constructed from a camera repository, a camera coordinator, a use-case
 * config factory and a stream specs calculator, and has no body.
 */
package camera.core.internal

import app.task2.CameraRepository
import app.task2.UseCaseConfigFactory
import app.coordinator.CameraCoordinator
import app.streamspec.StreamSpecsCalculator

class CameraUseCaseSetup(
    cameraRepository: CameraRepository,
    cameraCoordinator: CameraCoordinator,
    useCaseConfigFactory: UseCaseConfigFactory,
    streamSpecsCalculator: StreamSpecsCalculator
)
