package service

/**
 * The crop screen's injected service. The screen only declares it (lazily) and calls nothing on it.
 */
class CropService
