<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>Login failed</title></head>
<body>
<p>Login failed: error <%= String.valueOf(request.getParameter("loginerror")).replaceAll("[^0-9]", "") %></p>
<p><a href="/IDSWebApp/IDSjsp/UnauthorizedAccess.jsp">Back to the login page</a></p>
</body></html>
