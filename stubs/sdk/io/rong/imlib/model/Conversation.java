// Stand-in for the RongCloud IMLib SDK (io.rong.imlib.model.Conversation): only the members the app calls.
package io.rong.imlib.model;

public class Conversation {

	public enum ConversationType {
		PRIVATE("private"), DISCUSSION("discussion"), GROUP("group"), SYSTEM("system");

		private final String name;

		ConversationType(String name) {
			this.name = name;
		}

		/**
		 * The key the conversation list URI uses for this type.
		 */
		public String getName() {
			return name;
		}
	}
}
