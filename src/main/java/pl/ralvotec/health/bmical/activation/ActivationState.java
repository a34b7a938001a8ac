/*
 * Holds a height and a weight as boxed integers, both starting null.
 */
package pl.ralvotec.health.bmical.activation;

public class ActivationState{
	private Integer height = null;
	private Integer weight = null;
}
