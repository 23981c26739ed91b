// Only constructed by the game; no member of it is used.
public class ParticleScene {

	/**
	 * Takes the screen size like the sprite sets do, but keeps nothing.
	 */
	public ParticleScene(int width, int height) {
	}
}
