package com.jalvelor.mailer;

public class TrmSendNotification {
	
	public static void main(String[] args) {
		int j = 0;
		int recipients = 0;
		int empty = -1;
		if (args.length == 0) { System.exit(0); }
		
		// if empty is 1 the message reports the file as having no leads
		empty = Integer.parseInt(args[0]);
		// one extra slot is left at the end for the user email looked up in setup
		recipients = args.length - 6;
		
		// Call TrmSendMail
		
		TrmSendMail trmsend = new TrmSendMail();
		// Length is args.length - 6, one more than args[7..], e.g. 9 args give 3 slots: two
		// addresses plus one for setup's lookup.
		String adrTo[] = new String[recipients];
		for(int i = 7; i < args.length; i++) {
			
			adrTo[j] = args[i];
			System.out.println("Adress: " + j + " " + adrTo[j]);				
			j++;
		}
		
		// Set it up and then send it
		try {
			trmsend.setup(empty, args[1],args[2],args[3],args[4],args[5],args[6],adrTo);
		} catch(Exception e) {
			e.printStackTrace();
			// Failures exit with status 0.
			System.exit(0);
		}
		try {
			trmsend.send();
		} catch(Exception e) {
			e.printStackTrace();
			System.exit(0);
		}
	}	
}
