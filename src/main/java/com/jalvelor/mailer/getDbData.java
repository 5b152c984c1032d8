/*
 * Looks up a notification address for a communication and falls back to altUser. The first query
 * finds the user who last updated, or else created, the communication; the second runs only if
 * that still yields altUser, and looks up submitUser instead. In both queries COALESCE puts
 * altUser in place of a null EMAIL. Errors are printed and swallowed, so altUser comes back on any
 * failure.
 */
package com.jalvelor.mailer;

import com.jalvelor.mailer.security.DbHandler;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * This will retrieve data from DB.
 */

public class getDbData {

	
	@SuppressWarnings("resource")
	public static String getUserMail(String commId,String submitUser,String altUser) {
		DbHandler handler = new DbHandler();
		Connection con = null;
		ResultSet rset = null;
		Statement stmt = null;
		// Seeded with altUser so that a failed connection or an empty result returns it.
		String userEmail = altUser;
		try {
		con = handler.getConnection(); 
		System.out.println("Connection to Teradata established. \n");
		String sSel = "SELECT  COALESCE(EMAIL, ? ) EMAIL FROM TRM_META_DB.CR_USER WHERE USER_NAME =( SEL COALESCE(UPDATE_USER,CREATE_USER) FROM TRM_META_DB.CM_COMMUNICATION  WHERE COMMUNICATION_ID=?)";
		PreparedStatement pstmt = con.prepareStatement(sSel);
		stmt = pstmt;
		pstmt.setString(1, altUser);
		pstmt.setString(2, commId);
		rset = pstmt.executeQuery();
		
		while(rset.next()) {
			// If several rows match, the last one read wins.
			userEmail = rset.getString("email");
			System.out.println("Email got for Communication Id: " + commId +" - " + userEmail +". \n");
		}
		}	catch(Exception e) { 
			e.printStackTrace(); 
		}
		try { 
			// The submit user is tried only when a connection was made and the first lookup still
			// leaves altUser.
			if(con != null && userEmail.equals(altUser)) {
				String sSel = "SELECT  COALESCE(EMAIL, ? ) EMAIL FROM TRM_META_DB.CR_USER WHERE USER_NAME =?";

				PreparedStatement pstmt = con.prepareStatement(sSel);
				stmt = pstmt;
				pstmt.setString(1, altUser);
				pstmt.setString(2, submitUser);
				rset = pstmt.executeQuery();
				
				while(rset.next()) {
					userEmail = rset.getString("email");
					System.out.println("Email got for Submit User: " + submitUser +" - " + userEmail +". \n");
				}						
			}
		} catch(SQLException e) { 
			e.printStackTrace(); 
		}
		
		// Close errors are ignored so the address found is still returned.
		try {
			if (rset != null) { rset.close(); }
			if (stmt != null) { stmt.close(); }
			if(con != null) {
				con.close();
			}
		} catch(Exception e) { 
		}
		return userEmail;
	}
}
