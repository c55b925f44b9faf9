/*
 * Empty marker interface; implementing it requires no methods.
 */
package events

interface EventCallback
