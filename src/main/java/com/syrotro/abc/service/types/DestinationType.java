package com.syrotro.abc.service.types;

/**
 * Chooses between a queue and a topic destination. Each constant answers true only for its own
 * predicate, and the enum has no captions or ids.
 */
public enum DestinationType {
	QUEUE{
		public boolean isQueue() { return true; }
	},
	TOPIC{
		public boolean isTopic() { return true; }
	};

 
	public boolean isQueue() { return false; }
 
	public boolean isTopic() { return false; }

}
