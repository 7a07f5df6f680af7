/*
 * The two environments a revenue reporter can be set up for.
 */
package tracking

enum class AdEnvironment { SANDBOX, PRODUCTION }
